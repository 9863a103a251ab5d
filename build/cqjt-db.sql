-- Asset database "cqjt" that helpers.LocalDatabaseHelper opens (SQLiteAssetHelper, version 12):
-- src/main/assets/databases/cqjt. Rebuild it from this file with
--   rm -f src/main/assets/databases/cqjt && python3 -c "import sqlite3; \
--   sqlite3.connect('src/main/assets/databases/cqjt').executescript(open('build/cqjt-db.sql').read())"
--
-- The tables are those of the greenDAO DAOs in model/*Dao.java (same names and columns, same
-- order). Dates are text 'yyyy-MM-dd HH:mm:ss' (the DAOs write and read them as text). Booleans
-- are 0/1. Places, names and coordinates of the city are invented (around 106.55E 29.55N).

PRAGMA page_size = 1024;
PRAGMA user_version = 12;

-- ---------------------------------------------------------------- tables (as the DAOs create them)
CREATE TABLE "ICSTATION" (
  "_id" INTEGER PRIMARY KEY, "NAME" TEXT);
CREATE TABLE "LIGHTRAIL_TIMETABLE" (
  "_id" INTEGER PRIMARY KEY, "P_ID" INTEGER, "LINE_NUMBER" TEXT, "DESCRITION" INTEGER, "WEEKDAY"
  TEXT, "S_TIME" TEXT, "E_TIME" TEXT, "INTERVAL" TEXT, "UPDATE_TIME" TEXT);
CREATE TABLE "HIGHWAY_ROAD" (
  "_id" INTEGER PRIMARY KEY, "ROAD_CODE" TEXT, "ROAD_NAME" TEXT);
CREATE TABLE "HIGHWAY_STATION" (
  "_id" INTEGER PRIMARY KEY, "ROAD_CODE" TEXT, "STATION_CODE" TEXT, "STATION_NAME" TEXT);
CREATE TABLE "HIGHWAY_SHAFT" (
  "_id" INTEGER PRIMARY KEY, "SHAFT" TEXT);
CREATE TABLE "API_VERSION" (
  "_id" INTEGER PRIMARY KEY, "API_CODE" TEXT, "VERSION" TEXT);
CREATE TABLE "BUS_STATION" (
  "_id" INTEGER PRIMARY KEY, "SERVER_SIDE_ID" INTEGER, "NAME" TEXT, "NAME_PY" TEXT, "LATITUDE"
  REAL, "LONGITUDE" REAL, "DELETE" INTEGER, "UPDATE_TIME" INTEGER);
CREATE TABLE "BUS_ROUTE" (
  "_id" INTEGER PRIMARY KEY, "SERVER_SIDE_ID" INTEGER, "NAME" TEXT, "START" TEXT, "END" TEXT,
  "DIRECTION" TEXT, "STATION_COUNT" INTEGER, "DELETE" INTEGER, "UPDATE_TIME" INTEGER);
CREATE TABLE "BUS_STOPS_RELATION" (
  "_id" INTEGER PRIMARY KEY, "LINE_ID" INTEGER, "STATION_ID" INTEGER, "ORDER_NO" INTEGER);
CREATE TABLE "LIGHTRAIL_ROUTE" (
  "_id" INTEGER PRIMARY KEY, "P_ID" INTEGER, "NAME" TEXT, "START" TEXT, "END" TEXT, "DIRECTION"
  INTEGER, "UPDATE_TIME" INTEGER, "DELETED" INTEGER);
CREATE TABLE "LIGHTRAIL_STATION" (
  "_id" INTEGER PRIMARY KEY, "P_ID" INTEGER, "NAME" TEXT, "NAMEPY" TEXT, "ORDER_NO" INTEGER,
  "ROUTE_ID" INTEGER, "DIRECTION" INTEGER, "UPDATE_TIME" INTEGER, "RIDE" TEXT, "IS_OPENED"
  INTEGER, "WORKDAY_END_TIME" INTEGER, "WEEKDAY_START_TIME" INTEGER, "WEEKDAY_END_TIME" INTEGER,
  "WORKDAY_START_TIME" INTEGER, "DELETED" INTEGER, "ROUTE_ARRAY" TEXT);
CREATE TABLE "LIGHTRAIL_PRICE" (
  "_id" INTEGER PRIMARY KEY, "SERVER_SIDE_ID" INTEGER, "STARTRS_ID" INTEGER, "ENDRS_ID" INTEGER,
  "PRICE" REAL, "UPDATE_TIME" INTEGER, "DELETED" INTEGER);
CREATE TABLE "LIGHTRAIL_DIRECT_PATH" (
  "_id" INTEGER PRIMARY KEY, "SERVER_SIDE_ID" INTEGER, "BE_ROUTE_ID" INTEGER, "EN_ROUTE_ID"
  INTEGER, "BE_STATION_ID" INTEGER, "EN_STATION_ID" INTEGER, "COUNT" INTEGER, "UPDATE_TIME"
  INTEGER, "DELETED" INTEGER);
CREATE TABLE "NEWS" (
  "_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "CONTENT" TEXT, "NEWS_TYPE" TEXT, "PICTURE_URL" TEXT,
  "VIDEO_URL" TEXT, "SOURCE" TEXT, "UPDATE_TIME" INTEGER);
CREATE TABLE "LOST_OBJECT" (
  "_id" INTEGER PRIMARY KEY, "GOODS_DESCRIPTION" TEXT, "VEHICLE_NO" TEXT, "SAVE_ADDRESS" TEXT,
  "LOSE_TIME" INTEGER);
CREATE TABLE "ILLEGAL_INFO" (
  "_id" INTEGER PRIMARY KEY, "DESCRIPTION" TEXT, "DEPARTMENT" TEXT, "LOCATION" TEXT,
  "VEHICLE_TYPE" TEXT, "TIME" INTEGER);
CREATE TABLE "INTERCITY_START_STATION" (
  "_id" INTEGER PRIMARY KEY, "P_ID" INTEGER, "DISTINCTION" TEXT, "START_STATION_NAME" TEXT,
  "START_STATION_CODE" TEXT, "PINYIN" TEXT, "FOCUS" INTEGER, "LATITUDE" REAL, "LONGITUDE" REAL,
  "TELEPHONE" TEXT, "ADDRESS" TEXT, "UPDATE_TIME" INTEGER);
CREATE TABLE "INTERCITY_END_STATION" (
  "_id" INTEGER PRIMARY KEY, "P_ID" INTEGER, "PROVINCE" TEXT, "CITY" TEXT, "END_STATION_CODE"
  TEXT, "END_STATION_NAME" TEXT, "FOCUS" INTEGER, "UPDATE_TIME" INTEGER);
CREATE TABLE "TRAIN_STATION" (
  "_id" INTEGER PRIMARY KEY, "S_ID" INTEGER, "STATION_NAME" TEXT, "PINYIN" TEXT, "FOCUS" INTEGER,
  "DELETED" INTEGER, "UPDATE_TIME" INTEGER);
CREATE TABLE "TRAIN_SCHEDULE" (
  "_id" INTEGER PRIMARY KEY, "OTRESPONSE" TEXT, "SDATE" TEXT, "STYPE" TEXT, "CODE" TEXT,
  "ERR_INFO" TEXT, "I_COUNT" TEXT, "DATA" TEXT, "TRAIN_CODE" TEXT, "TRAIN_TYPE" TEXT, "SFZ" TEXT,
  "ZDZ" TEXT, "START_CITY" TEXT, "START_TIME" TEXT, "END_CITY" TEXT, "END_TIME" TEXT, "DISTANCE"
  TEXT, "COST_TIME" TEXT, "YZ" TEXT, "RZ" TEXT, "RZ2" TEXT, "RZ1" TEXT, "YWS" TEXT, "YWZ" TEXT,
  "YWX" TEXT, "RWS" TEXT, "RWX" TEXT, "GWS" TEXT, "GWX" TEXT, "TDZ" TEXT, "SWZ" TEXT);
CREATE TABLE "TRAIN_REMAIN_TICKETS" (
  "_id" INTEGER PRIMARY KEY, "OTRESPONSE" TEXT, "SDATE" TEXT, "STYPE" TEXT, "CODE" TEXT,
  "ERR_INFO" TEXT, "I_COUNT" TEXT, "DATA" TEXT, "TRAIN_CODE" TEXT, "TRAIN_TYPE" TEXT, "SFZ" TEXT,
  "ZDZ" TEXT, "START_CITY" TEXT, "START_TIME" TEXT, "END_CITY" TEXT, "END_TIME" TEXT, "DISTANCE"
  TEXT, "COST_TIME" TEXT, "OVER_NIGHT" TEXT, "PRICE_CODE" TEXT, "SEAT_CODE" TEXT, "YZ_YP" TEXT,
  "RZ_YP" TEXT, "RZ2_YP" TEXT, "RZ1_YP" TEXT, "YW_YP" TEXT, "RW_YP" TEXT, "GW_YP" TEXT, "WZ_YP"
  TEXT, "TDZ_YP" TEXT, "SWZ_YP" TEXT);
CREATE TABLE "TAXI_RECORD" (
  "_id" INTEGER PRIMARY KEY, "TIME" INTEGER, "ORDER_ID" TEXT, "ORDER_STATE" TEXT, "ONLINE_ORDER"
  INTEGER, "CUSTOMER_NAME" TEXT, "CUSTOMER_PHONE" TEXT, "PASSENGER_COUNT" INTEGER, "TAKE_TIME"
  INTEGER, "PLATE_NUMBER" TEXT, "START" TEXT, "START_ADDRESS" TEXT, "START_LATITUDE" REAL,
  "START_LONGITUDE" REAL, "END" TEXT, "END_ADDRESS" TEXT, "END_LATITUDE" REAL, "END_LONGITUDE"
  REAL, "LANDMARKS" TEXT, "NEIGHBORING" TEXT, "TRACK_POINT_DATA" BLOB, "TRACK_POINT_SIZE" INTEGER);
CREATE TABLE "TAXI_INFO" (
  "_id" INTEGER PRIMARY KEY, "STATUS" INTEGER, "LATITUDE" REAL, "LONGITUDE" REAL, "CARNO" TEXT,
  "DRIVER_NAME" TEXT, "DRIVER_PHONE" TEXT, "MDT_PHONE" TEXT);
CREATE TABLE "CITY" (
  "_id" INTEGER PRIMARY KEY, "SID" INTEGER, "CITY_CN" TEXT, "CITY_EN" TEXT, "FIRST_CHAR" TEXT,
  "CODE" TEXT, "PINGYIN" TEXT, "IS_FOREIGN" TEXT, "HOT_CITY" INTEGER, "UPDATE_TIME" INTEGER);
CREATE TABLE "FLIGHT_COMPANY" (
  "_id" INTEGER PRIMARY KEY, "SERVER_SIDE_ID" INTEGER, "NAME_CH" TEXT, "CODE" TEXT, "FOCUS"
  INTEGER, "ICON_NAME" TEXT, "ICON_URL" TEXT, "SMALLICON_URL" TEXT, "UPDATE_TIME" INTEGER);
CREATE TABLE "FLIGHT_TIME_INFO" (
  "_id" INTEGER PRIMARY KEY, "AIRLINE" TEXT, "AIRLINE_EN" TEXT, "FLIGHT_NUMBER" TEXT,
  "DEPARTURE_PLACE" TEXT, "ARRIVED_PLACE" TEXT, "DEPARTURE_DATE" INTEGER, "ARRIVED_DATE" INTEGER,
  "SCHEDULED_DEPARTURE_TIME" INTEGER, "ACTUAL_DEPARTURE_TIME" INTEGER, "SCHEDULED_ARRIVED_TIME"
  INTEGER, "ACTUAL_ARRIVED_TIME" INTEGER, "ACTUAL_BOARDING_TIME" INTEGER, "GATE" TEXT, "STATES"
  TEXT, "STOPOVER" TEXT, "ICON_URL" TEXT, "SMALLICON_URL" TEXT);
CREATE TABLE "FLIGHT_FAVORITE" (
  "_id" INTEGER PRIMARY KEY, "SUBSCRIBE_TIME" INTEGER, "FLIGHT_INFO_TYPE" TEXT, "AIRLINE" TEXT,
  "AIRLINE_EN" TEXT, "FLIGHT_NUMBER" TEXT, "DEPARTURE_PLACE" TEXT, "ARRIVED_PLACE" TEXT,
  "DEPARTURE_DATE" INTEGER, "ARRIVED_DATE" INTEGER, "SCHEDULED_DEPARTURE_TIME" INTEGER,
  "ACTUAL_DEPARTURE_TIME" INTEGER, "SCHEDULED_ARRIVED_TIME" INTEGER, "ACTUAL_ARRIVED_TIME"
  INTEGER, "ACTUAL_BOARDING_TIME" INTEGER, "GATE" TEXT, "STATES" TEXT, "STOPOVER" TEXT, "ICON_URL"
  TEXT, "SMALLICON_URL" TEXT);
CREATE TABLE "SERVICE96096_CASE" (
  "_id" INTEGER PRIMARY KEY, "MYID" TEXT, "CALL_TIME" INTEGER, "OWNER_NAME" TEXT, "MAIN_PHONE"
  TEXT, "CALL_REASON" TEXT, "CONTENT" TEXT, "DEAL_RESULT" TEXT, "ACCEPT_UNIT" TEXT, "DEAL_CONTENT"
  TEXT, "PFZ" TEXT, "PLNR" TEXT, "BLNR" TEXT, "BLSJ" TEXT, "ATT1" TEXT, "ATT2" TEXT, "ATT3" TEXT,
  "ATT4" TEXT, "ATT5" TEXT, "ATT6" TEXT, "ATT7" TEXT, "ATT8" TEXT, "ATT9" TEXT, "OPTS" TEXT,
  "ATT1_TYPE" TEXT, "ATT2_TYPE" TEXT, "ATT3_TYPE" TEXT, "ATT4_TYPE" TEXT, "ATT5_TYPE" TEXT,
  "ATT6_TYPE" TEXT, "ATT7_TYPE" TEXT, "ATT8_TYPE" TEXT, "ATT9_TYPE" TEXT, "ATT1_VERIFY" TEXT,
  "ATT2_VERIFY" TEXT, "ATT3_VERIFY" TEXT, "ATT4_VERIFY" TEXT, "ATT5_VERIFY" TEXT, "ATT6_VERIFY"
  TEXT, "ATT7_VERIFY" TEXT, "ATT8_VERIFY" TEXT, "ATT9_VERIFY" TEXT);

-- ---------------------------------------------------------------- bus
-- A stop is referred to by SERVER_SIDE_ID.
INSERT INTO "BUS_STATION" ("SERVER_SIDE_ID", "NAME", "NAME_PY", "LATITUDE", "LONGITUDE", "DELETE", "UPDATE_TIME") VALUES
  (1001, '东港枢纽站', 'donggangshuniuzhan', 29.5602, 106.5781, 0, '2016-03-01 08:00:00'),
  (1002, '翠湖路口',   'cuihulukou',         29.5578, 106.5652, 0, '2016-03-01 08:00:00'),
  (1003, '新城广场',   'xinchengguangchang', 29.5561, 106.5523, 0, '2016-03-01 08:00:00'),
  (1004, '云台路',     'yuntailu',           29.5530, 106.5398, 0, '2016-03-01 08:00:00'),
  (1005, '松岭小区',   'songlingxiaoqu',     29.5497, 106.5270, 0, '2016-03-01 08:00:00'),
  (1006, '望江门',     'wangjiangmen',       29.5712, 106.5490, 0, '2016-03-01 08:00:00'),
  (1007, '桂园',       'guiyuan',            29.5645, 106.5507, 0, '2016-03-01 08:00:00'),
  (1008, '柳溪桥',     'liuxiqiao',          29.5483, 106.5541, 0, '2016-03-01 08:00:00'),
  (1009, '南湖公园',   'nanhugongyuan',      29.5401, 106.5560, 0, '2016-03-01 08:00:00'),
  (1010, '金沙湾',     'jinshawan',          29.5650, 106.5235, 0, '2016-03-01 08:00:00'),
  (1011, '青石街',     'qingshijie',         29.5462, 106.5402, 0, '2016-03-01 08:00:00'),
  (1012, '星河路',     'xinghelu',           29.5385, 106.5418, 0, '2016-03-01 08:00:00'),
  (1013, '菜园坝',     'caiyuanba',          29.5514, 106.5455, 0, '2016-03-01 08:00:00'),
  (1014, '南区路',     'nanqulu',            29.5538, 106.5440, 0, '2016-03-01 08:00:00');

-- One row per route and direction ('0' or '1'); each has its own SERVER_SIDE_ID.
-- STATION_COUNT is the number of its stops (the route list shows only routes with stops).
INSERT INTO "BUS_ROUTE" ("SERVER_SIDE_ID", "NAME", "START", "END", "DIRECTION", "STATION_COUNT", "DELETE", "UPDATE_TIME") VALUES
  (3010, '301路', '东港枢纽站', '松岭小区',   '0', 5, 0, '2016-03-01 08:00:00'),
  (3011, '301路', '松岭小区',   '东港枢纽站', '1', 5, 0, '2016-03-01 08:00:00'),
  (3020, '302路', '望江门',     '南湖公园',   '0', 5, 0, '2016-03-01 08:00:00'),
  (3021, '302路', '南湖公园',   '望江门',     '1', 5, 0, '2016-03-01 08:00:00'),
  (4150, '415路', '金沙湾',     '星河路',     '0', 4, 0, '2016-03-01 08:00:00'),
  (4151, '415路', '星河路',     '金沙湾',     '1', 3, 0, '2016-03-01 08:00:00'),
  (4610, '461路', '菜园坝',     '星河路',     '0', 3, 0, '2016-03-01 08:00:00'),
  (4611, '461路', '星河路',     '菜园坝',     '1', 3, 0, '2016-03-01 08:00:00'),
  (5030, '503路', '菜园坝',     '新城广场',   '0', 3, 0, '2016-03-01 08:00:00'),
  (5031, '503路', '新城广场',   '菜园坝',     '1', 3, 0, '2016-03-01 08:00:00');

-- Stops of each route: LINE_ID = route SERVER_SIDE_ID, STATION_ID = stop SERVER_SIDE_ID.
-- ORDER_NO counts from the direction-'0' start for both directions: the app reverses the stops
-- of a direction-'1' route (DBHelper.getBusRouteWithStation). 415路 skips 青石街 in direction '1'.
INSERT INTO "BUS_STOPS_RELATION" ("LINE_ID", "STATION_ID", "ORDER_NO") VALUES
  (3010, 1001, 1), (3010, 1002, 2), (3010, 1003, 3), (3010, 1004, 4), (3010, 1005, 5),
  (3011, 1001, 1), (3011, 1002, 2), (3011, 1003, 3), (3011, 1004, 4), (3011, 1005, 5),
  (3020, 1006, 1), (3020, 1007, 2), (3020, 1003, 3), (3020, 1008, 4), (3020, 1009, 5),
  (3021, 1006, 1), (3021, 1007, 2), (3021, 1003, 3), (3021, 1008, 4), (3021, 1009, 5),
  (4150, 1010, 1), (4150, 1004, 2), (4150, 1011, 3), (4150, 1012, 4),
  (4151, 1010, 1), (4151, 1004, 2), (4151, 1012, 3),
  (4610, 1013, 1), (4610, 1011, 2), (4610, 1012, 3),
  (4611, 1013, 1), (4611, 1011, 2), (4611, 1012, 3),
  (5030, 1013, 1), (5030, 1014, 2), (5030, 1003, 3),
  (5031, 1013, 1), (5031, 1014, 2), (5031, 1003, 3);

-- ---------------------------------------------------------------- light rail
-- Route P_ID 41/42 is line 1 in direction 0/1, 43/44 line 2 (the transfer search never pairs the
-- two directions of one line: 41-42, 43-44). Names are "<n> 号线[<start>-<end>]".
INSERT INTO "LIGHTRAIL_ROUTE" ("P_ID", "NAME", "START", "END", "DIRECTION", "UPDATE_TIME", "DELETED") VALUES
  (41, '1 号线[东港-松岭]', '东港', '松岭', 0, '2016-03-01 08:00:00', 0),
  (42, '1 号线[松岭-东港]', '松岭', '东港', 1, '2016-03-01 08:00:00', 0),
  (43, '2 号线[望江-南湖]', '望江', '南湖', 0, '2016-03-01 08:00:00', 0),
  (44, '2 号线[南湖-望江]', '南湖', '望江', 1, '2016-03-01 08:00:00', 0);

-- One row per station and route direction. P_ID is the station (新城广场, 103, is on both lines),
-- ORDER_NO its place on that route, RIDE 'Y' at a transfer station, ROUTE_ARRAY the routes there.
INSERT INTO "LIGHTRAIL_STATION" ("P_ID", "NAME", "NAMEPY", "ORDER_NO", "ROUTE_ID", "DIRECTION", "RIDE", "ROUTE_ARRAY") VALUES
  (101, '东港', 'donggang', 1, 41, 0, 'N', '41,42'),
  (102, '翠湖', 'cuihu', 2, 41, 0, 'N', '41,42'),
  (103, '新城广场', 'xinchengguangchang', 3, 41, 0, 'Y', '41,42,43,44'),
  (104, '云台', 'yuntai', 4, 41, 0, 'N', '41,42'),
  (105, '松岭', 'songling', 5, 41, 0, 'N', '41,42'),
  (105, '松岭', 'songling', 1, 42, 1, 'N', '41,42'),
  (104, '云台', 'yuntai', 2, 42, 1, 'N', '41,42'),
  (103, '新城广场', 'xinchengguangchang', 3, 42, 1, 'Y', '41,42,43,44'),
  (102, '翠湖', 'cuihu', 4, 42, 1, 'N', '41,42'),
  (101, '东港', 'donggang', 5, 42, 1, 'N', '41,42'),
  (201, '望江', 'wangjiang', 1, 43, 0, 'N', '43,44'),
  (202, '桂园', 'guiyuan', 2, 43, 0, 'N', '43,44'),
  (103, '新城广场', 'xinchengguangchang', 3, 43, 0, 'Y', '41,42,43,44'),
  (203, '柳溪', 'liuxi', 4, 43, 0, 'N', '43,44'),
  (204, '南湖', 'nanhu', 5, 43, 0, 'N', '43,44'),
  (204, '南湖', 'nanhu', 1, 44, 1, 'N', '43,44'),
  (203, '柳溪', 'liuxi', 2, 44, 1, 'N', '43,44'),
  (103, '新城广场', 'xinchengguangchang', 3, 44, 1, 'Y', '41,42,43,44'),
  (202, '桂园', 'guiyuan', 4, 44, 1, 'N', '43,44'),
  (201, '望江', 'wangjiang', 5, 44, 1, 'N', '43,44');
-- All stations are open; first and last trains (only the time of day is shown).
UPDATE "LIGHTRAIL_STATION" SET "UPDATE_TIME" = '2016-03-01 08:00:00', "IS_OPENED" = 1, "DELETED" = 0,
  "WORKDAY_START_TIME" = '2016-03-01 06:30:00', "WORKDAY_END_TIME" = '2016-03-01 22:30:00',
  "WEEKDAY_START_TIME" = '2016-03-01 07:00:00', "WEEKDAY_END_TIME" = '2016-03-01 22:30:00';

INSERT INTO "LIGHTRAIL_TIMETABLE" ("P_ID", "LINE_NUMBER", "DESCRITION", "WEEKDAY", "S_TIME", "E_TIME", "INTERVAL", "UPDATE_TIME") VALUES
  (1, '1 号线', 0, '工作日', '06:30', '09:30', '4分钟', '2016-03-01 08:00:00'),
  (2, '1 号线', 0, '工作日', '09:30', '22:30', '7分钟', '2016-03-01 08:00:00'),
  (3, '1 号线', 0, '周末',   '07:00', '22:30', '8分钟', '2016-03-01 08:00:00'),
  (4, '2 号线', 0, '工作日', '06:30', '09:30', '5分钟', '2016-03-01 08:00:00'),
  (5, '2 号线', 0, '工作日', '09:30', '22:30', '8分钟', '2016-03-01 08:00:00'),
  (6, '2 号线', 0, '周末',   '07:00', '22:30', '9分钟', '2016-03-01 08:00:00');

-- Direct rides: every station to every later station of the same route, COUNT = stops ridden.
INSERT INTO "LIGHTRAIL_DIRECT_PATH" ("BE_ROUTE_ID", "EN_ROUTE_ID", "BE_STATION_ID", "EN_STATION_ID", "COUNT", "UPDATE_TIME", "DELETED")
  SELECT s1."ROUTE_ID", s2."ROUTE_ID", s1."P_ID", s2."P_ID", s2."ORDER_NO" - s1."ORDER_NO", '2016-03-01 08:00:00', 0
  FROM "LIGHTRAIL_STATION" s1 JOIN "LIGHTRAIL_STATION" s2 ON s1."ROUTE_ID" = s2."ROUTE_ID" AND s1."ORDER_NO" < s2."ORDER_NO"
  ORDER BY s1."ROUTE_ID", s1."ORDER_NO", s2."ORDER_NO";
UPDATE "LIGHTRAIL_DIRECT_PATH" SET "SERVER_SIDE_ID" = "_id";

-- Fares between any two stations, by the fewest stops (direct or with one change of line):
-- up to 3 stops 2 yuan, up to 6 stops 3 yuan, more 4 yuan.
INSERT INTO "LIGHTRAIL_PRICE" ("STARTRS_ID", "ENDRS_ID", "PRICE", "UPDATE_TIME", "DELETED")
  SELECT a, b, CASE WHEN MIN(n) <= 3 THEN 2 WHEN MIN(n) <= 6 THEN 3 ELSE 4 END, '2016-03-01 08:00:00', 0
  FROM (SELECT "BE_STATION_ID" a, "EN_STATION_ID" b, "COUNT" n FROM "LIGHTRAIL_DIRECT_PATH"
        UNION ALL
        SELECT r1."BE_STATION_ID", r2."EN_STATION_ID", r1."COUNT" + r2."COUNT"
        FROM "LIGHTRAIL_DIRECT_PATH" r1 JOIN "LIGHTRAIL_DIRECT_PATH" r2 ON r1."EN_STATION_ID" = r2."BE_STATION_ID"
        WHERE r1."BE_STATION_ID" != r2."EN_STATION_ID")
  GROUP BY a, b ORDER BY a, b;
UPDATE "LIGHTRAIL_PRICE" SET "SERVER_SIDE_ID" = "_id";

-- ---------------------------------------------------------------- train, air
-- FOCUS > 0: shown first, in FOCUS order.
INSERT INTO "TRAIN_STATION" ("S_ID", "STATION_NAME", "PINYIN", "FOCUS", "DELETED", "UPDATE_TIME") VALUES
  (1, '重庆北',   'chongqingbei',     1, 0, '2016-03-01 08:00:00'),
  (2, '重庆西',   'chongqingxi',      2, 0, '2016-03-01 08:00:00'),
  (3, '成都东',   'chengdudong',      0, 0, '2016-03-01 08:00:00'),
  (4, '贵阳北',   'guiyangbei',       0, 0, '2016-03-01 08:00:00'),
  (5, '西安北',   'xianbei',          0, 0, '2016-03-01 08:00:00'),
  (6, '北京西',   'beijingxi',        0, 0, '2016-03-01 08:00:00'),
  (7, '上海虹桥', 'shanghaihongqiao', 0, 0, '2016-03-01 08:00:00'),
  (8, '广州南',   'guangzhounan',     0, 0, '2016-03-01 08:00:00');

-- Airport cities; IS_FOREIGN '0' or '1'.
INSERT INTO "CITY" ("SID", "CITY_CN", "CITY_EN", "FIRST_CHAR", "CODE", "PINGYIN", "IS_FOREIGN", "HOT_CITY", "UPDATE_TIME") VALUES
  (1, '重庆',   'Chongqing', 'C', 'CKG', 'chongqing', 'C', 1, '2016-03-01 08:00:00'),
  (2, '北京',   'Beijing',   'B', 'PEK', 'beijing',   'C', 1, '2016-03-01 08:00:00'),
  (3, '上海',   'Shanghai',  'S', 'SHA', 'shanghai',  'C', 1, '2016-03-01 08:00:00'),
  (4, '广州',   'Guangzhou', 'G', 'CAN', 'guangzhou', 'C', 1, '2016-03-01 08:00:00'),
  (5, '成都',   'Chengdu',   'C', 'CTU', 'chengdu',   'C', 0, '2016-03-01 08:00:00'),
  (6, '昆明',   'Kunming',   'K', 'KMG', 'kunming',   'C', 0, '2016-03-01 08:00:00'),
  (7, '东京',   'Tokyo',     'D', 'NRT', 'dongjing',  'F', 0, '2016-03-01 08:00:00'),
  (8, '新加坡', 'Singapore', 'X', 'SIN', 'xinjiapo',  'F', 0, '2016-03-01 08:00:00');

-- Invented airlines.
INSERT INTO "FLIGHT_COMPANY" ("SERVER_SIDE_ID", "NAME_CH", "CODE", "FOCUS", "ICON_NAME", "UPDATE_TIME") VALUES
  (1, '云帆航空', 'YF', 1, 'yf', '2016-03-01 08:00:00'),
  (2, '青鸾航空', 'QL', 1, 'ql', '2016-03-01 08:00:00'),
  (3, '星海航空', 'XH', 0, 'xh', '2016-03-01 08:00:00'),
  (4, '江鸥航空', 'JO', 0, 'jo', '2016-03-01 08:00:00');

-- ---------------------------------------------------------------- expressways
-- Codes are numbers written as text (the station list compares them as numbers).
INSERT INTO "HIGHWAY_ROAD" ("ROAD_CODE", "ROAD_NAME") VALUES
  ('501', '东环高速'),
  ('502', '西山高速');
INSERT INTO "HIGHWAY_STATION" ("ROAD_CODE", "STATION_CODE", "STATION_NAME") VALUES
  ('501', '50101', '东港收费站'),
  ('501', '50102', '翠湖收费站'),
  ('501', '50103', '云台收费站'),
  ('502', '50201', '金沙湾收费站'),
  ('502', '50202', '青石收费站'),
  ('502', '50203', '西山收费站');
-- Axle counts offered for the toll query.
INSERT INTO "HIGHWAY_SHAFT" ("SHAFT") VALUES ('2'), ('3'), ('4'), ('5'), ('6');
-- Version of the toll data held here ("HighwayFrees" is the code the toll screen stores).
INSERT INTO "API_VERSION" ("API_CODE", "VERSION") VALUES ('HighwayFrees', '1');

-- ---------------------------------------------------------------- intercity coaches
INSERT INTO "INTERCITY_START_STATION" ("P_ID", "DISTINCTION", "START_STATION_NAME", "START_STATION_CODE", "PINYIN", "FOCUS", "LATITUDE", "LONGITUDE", "TELEPHONE", "ADDRESS", "UPDATE_TIME") VALUES
  (1, '江东区', '东港汽车站',   'CQ001', 'donggangqichezhan',  1, 29.5610, 106.5795, '023-60000001', '江东区东港大道8号',   '2016-03-01 08:00:00'),
  (2, '江东区', '翠湖客运站',   'CQ002', 'cuihukeyunzhan',     0, 29.5583, 106.5660, '023-60000002', '江东区翠湖路21号',    '2016-03-01 08:00:00'),
  (3, '西山区', '金沙湾汽车站', 'CQ003', 'jinshawanqichezhan', 1, 29.5655, 106.5228, '023-60000003', '西山区金沙湾路3号',   '2016-03-01 08:00:00'),
  (4, '南湖区', '南湖客运中心', 'CQ004', 'nanhukeyunzhongxin', 0, 29.5395, 106.5572, '023-60000004', '南湖区湖滨大道116号', '2016-03-01 08:00:00');
-- FOCUS 1: listed first.
INSERT INTO "INTERCITY_END_STATION" ("P_ID", "PROVINCE", "CITY", "END_STATION_CODE", "END_STATION_NAME", "FOCUS", "UPDATE_TIME") VALUES
  (1, '四川', '成都', 'SC001', '成都', 1, '2016-03-01 08:00:00'),
  (2, '四川', '遂宁', 'SC002', '遂宁', 0, '2016-03-01 08:00:00'),
  (3, '贵州', '贵阳', 'GZ001', '贵阳', 1, '2016-03-01 08:00:00'),
  (4, '重庆', '万州', 'CQ101', '万州', 1, '2016-03-01 08:00:00'),
  (5, '湖北', '恩施', 'HB001', '恩施', 0, '2016-03-01 08:00:00');
