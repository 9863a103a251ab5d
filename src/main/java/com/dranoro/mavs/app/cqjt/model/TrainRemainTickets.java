package com.dranoro.mavs.app.cqjt.model;

import com.dranoro.mavs.app.cqjt.basemodel._TrainRemainTickets;

/**
 * TrainRemainTickets entity.
 */
public class TrainRemainTickets extends _TrainRemainTickets {

//	OTResponse	查询结果	是	json	查询结果，如下表	 	 
//	Sdate	发车日期	是	string(10)	yyyy-MM-dd	 	 
//	SType	查询类型	是	int	=0	 	 
//	Code	接口返回码	是	string(30)	返回码，如下表	 	 
//	ErrInfo	返回错误信息	是	string	参阅上面字段说明	 	 
//	iCount	TRAIN条目数	是	int	参阅上面字段说明	 	 
//	Data	TRAIN列表信息	是	string	参阅上面字段说明	 	 
//	TrainCode	车次	是	string	参阅上面字段说明	 	 
//	TrainType	车种	是	string(10)	"100"	 	 
//	SFZ	始发 站	是	string(20)	车站名称	 	 
//	ZDZ	终到 站	是	string(30)	车站名称	 	 
//	StartCity	始发 站	是	string(30)	车站所在城市名称	 	 
//	StartTime	开车 时间	是	char(5)	00:00-23:59	 	 
//	EndCity	到达 站	是	string(30)	车站所在城市名称	 	 
//	EndTime	到达 时间	是	char(5)	00:00-23:59	 	 
//	Distance	距离	是	string(10)	单位：公里	 	 
//	CostTime	历时	是	string	xx：xx（以小时计）	 	 
//	OverNight	到达日期	是	string	今天到达|次日到达|第3天到达	 	 
//	PriceCode	价格代码	是	string(30)	和12306网站相同含义	 	 
//	SeatCode	座位席别代码	是	string(30)	和12306网站相同含义	 	 
//	YZ_YP	硬座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	RZ_YP	软座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	RZ2_YP	二等座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	RZ1_YP	一等座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	YW_YP	硬卧	是	string(30)	"有"|"无"|3|"充足"	 	 
//	RW_YP	软卧	是	string(30)	"有"|"无"|3|"充足"	 	 
//	GW_YP	高级软卧	是	string(30)	"有"|"无"|3|"充足"	 	 
//	WZ_YP	无座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	TDZ_YP	特等座	是	string(30)	"有"|"无"|3|"充足"	 	 
//	SWZ_YP	商务座	是	string(30)	"有"|"无"|3|"充足"	 	 

	// Fields

	private Long id;
	/**
	 * Field names keep the capitalisation of the response keys in the table above, including
	 * leading capitals and the lower-case iCount.
	 */
	private String OTResponse;
	/**
	 * Departure date as yyyy-MM-dd, held as text.
	 */
	private String Sdate;
	/**
	 * Query type, documented as 0, but held as a String.
	 */
	private String SType;
	private String Code;
	private String ErrInfo;
	/**
	 * Entry count is documented as an int yet stored as a String; callers must parse it.
	 */
	private String iCount;
	private String Data;
	private String TrainCode;
	private String TrainType;
	private String SFZ;
	private String ZDZ;
	private String StartCity;
	/**
	 * StartTime and EndTime are five-character HH:mm values from 00:00 to 23:59.
	 */
	private String StartTime;
	private String EndCity;
	private String EndTime;
	/**
	 * Distance is in kilometres, held as text.
	 */
	private String Distance;
	private String CostTime;
	/**
	 * Arrival day relative to departure: same day, next day, or third day.
	 */
	private String OverNight;
	private String PriceCode;
	private String SeatCode;
	/**
	 * Each *_YP seat field holds either text such as "有", "无" or "充足", or a numeric count like 3,
	 * so it cannot be parsed as a number without first checking.
	 */
	private String YZ_YP;
	private String RZ_YP;
	private String RZ2_YP;
	private String RZ1_YP;
	private String YW_YP;
	private String RW_YP;
	private String GW_YP;
	private String WZ_YP;
	private String TDZ_YP;
	private String SWZ_YP;

	// Constructors

	/** default constructor */
	public TrainRemainTickets() {
	}

	/** minimal constructor */
	public TrainRemainTickets(Long id) {
		this.id = id;
	}

	/** full constructor */
	public TrainRemainTickets(Long id, String OTResponse, String Sdate,
			String SType, String Code, String ErrInfo, String iCount,
			String Data, String TrainCode, String TrainType, String SFZ,
			String ZDZ, String StartCity, String StartTime, String EndCity,
			String EndTime, String Distance, String CostTime, String OverNight,
			String PriceCode, String SeatCode, String YZ_YP, String RZ_YP,
			String RZ2_YP, String RZ1_YP, String YW_YP, String RW_YP,
			String GW_YP, String WZ_YP, String TDZ_YP, String SWZ_YP) {
		this.id = id;
		this.OTResponse = OTResponse;
		this.Sdate = Sdate;
		this.SType = SType;
		this.Code = Code;
		this.ErrInfo = ErrInfo;
		this.iCount = iCount;
		this.Data = Data;
		this.TrainCode = TrainCode;
		this.TrainType = TrainType;
		this.SFZ = SFZ;
		this.ZDZ = ZDZ;
		this.StartCity = StartCity;
		this.StartTime = StartTime;
		this.EndCity = EndCity;
		this.EndTime = EndTime;
		this.Distance = Distance;
		this.CostTime = CostTime;
		this.OverNight = OverNight;
		this.PriceCode = PriceCode;
		this.SeatCode = SeatCode;
		this.YZ_YP = YZ_YP;
		this.RZ_YP = RZ_YP;
		this.RZ2_YP = RZ2_YP;
		this.RZ1_YP = RZ1_YP;
		this.YW_YP = YW_YP;
		this.RW_YP = RW_YP;
		this.GW_YP = GW_YP;
		this.WZ_YP = WZ_YP;
		this.TDZ_YP = TDZ_YP;
		this.SWZ_YP = SWZ_YP;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOTResponse() {
		return this.OTResponse;
	}

	public void setOTResponse(String OTResponse) {
		this.OTResponse = OTResponse;
	}

	public String getSdate() {
		return this.Sdate;
	}

	public void setSdate(String Sdate) {
		this.Sdate = Sdate;
	}

	public String getSType() {
		return this.SType;
	}

	public void setSType(String SType) {
		this.SType = SType;
	}

	public String getCode() {
		return this.Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getErrInfo() {
		return this.ErrInfo;
	}

	public void setErrInfo(String ErrInfo) {
		this.ErrInfo = ErrInfo;
	}

	public String getICount() {
		return this.iCount;
	}

	public void setICount(String iCount) {
		this.iCount = iCount;
	}

	public String getData() {
		return this.Data;
	}

	public void setData(String Data) {
		this.Data = Data;
	}

	public String getTrainCode() {
		return this.TrainCode;
	}

	public void setTrainCode(String TrainCode) {
		this.TrainCode = TrainCode;
	}

	public String getTrainType() {
		return this.TrainType;
	}

	public void setTrainType(String TrainType) {
		this.TrainType = TrainType;
	}

	public String getSFZ() {
		return this.SFZ;
	}

	public void setSFZ(String SFZ) {
		this.SFZ = SFZ;
	}

	public String getZDZ() {
		return this.ZDZ;
	}

	public void setZDZ(String ZDZ) {
		this.ZDZ = ZDZ;
	}

	public String getStartCity() {
		return this.StartCity;
	}

	public void setStartCity(String StartCity) {
		this.StartCity = StartCity;
	}

	public String getStartTime() {
		return this.StartTime;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public String getEndCity() {
		return this.EndCity;
	}

	public void setEndCity(String EndCity) {
		this.EndCity = EndCity;
	}

	public String getEndTime() {
		return this.EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getDistance() {
		return this.Distance;
	}

	public void setDistance(String Distance) {
		this.Distance = Distance;
	}

	public String getCostTime() {
		return this.CostTime;
	}

	public void setCostTime(String CostTime) {
		this.CostTime = CostTime;
	}

	public String getOverNight() {
		return this.OverNight;
	}

	public void setOverNight(String OverNight) {
		this.OverNight = OverNight;
	}

	public String getPriceCode() {
		return this.PriceCode;
	}

	public void setPriceCode(String PriceCode) {
		this.PriceCode = PriceCode;
	}

	public String getSeatCode() {
		return this.SeatCode;
	}

	public void setSeatCode(String SeatCode) {
		this.SeatCode = SeatCode;
	}

	public String getYZ_YP() {
		return this.YZ_YP;
	}

	public void setYZ_YP(String YZ_YP) {
		this.YZ_YP = YZ_YP;
	}

	public String getRZ_YP() {
		return this.RZ_YP;
	}

	public void setRZ_YP(String RZ_YP) {
		this.RZ_YP = RZ_YP;
	}

	public String getRZ2_YP() {
		return this.RZ2_YP;
	}

	public void setRZ2_YP(String RZ2_YP) {
		this.RZ2_YP = RZ2_YP;
	}

	public String getRZ1_YP() {
		return this.RZ1_YP;
	}

	public void setRZ1_YP(String RZ1_YP) {
		this.RZ1_YP = RZ1_YP;
	}

	public String getYW_YP() {
		return this.YW_YP;
	}

	public void setYW_YP(String YW_YP) {
		this.YW_YP = YW_YP;
	}

	public String getRW_YP() {
		return this.RW_YP;
	}

	public void setRW_YP(String RW_YP) {
		this.RW_YP = RW_YP;
	}

	public String getGW_YP() {
		return this.GW_YP;
	}

	public void setGW_YP(String GW_YP) {
		this.GW_YP = GW_YP;
	}

	public String getWZ_YP() {
		return this.WZ_YP;
	}

	public void setWZ_YP(String WZ_YP) {
		this.WZ_YP = WZ_YP;
	}

	public String getTDZ_YP() {
		return this.TDZ_YP;
	}

	public void setTDZ_YP(String TDZ_YP) {
		this.TDZ_YP = TDZ_YP;
	}

	public String getSWZ_YP() {
		return this.SWZ_YP;
	}

	public void setSWZ_YP(String SWZ_YP) {
		this.SWZ_YP = SWZ_YP;
	}

	/**
	 * The primary key is the id; it may be null when the default constructor was used.
	 */
	@Override
	public Object getPrimaryKey() {
		return getId();
	}

	/**
	 * The argument must be a Long or null; any other type throws ClassCastException.
	 */
	@Override
	public void setPrimaryKey(Object id) {
		setId((Long) id);
	}

	/**
	 * Overwrites every field, id included, from another TrainRemainTickets; passing a different
	 * type throws ClassCastException and null throws NullPointerException. Fields added later must
	 * be copied here too.
	 */
	@Override
	public void copyProperty(Object o) {
		// The cast happens before any assignment, so a wrong type leaves this object unchanged.
		TrainRemainTickets e = ((TrainRemainTickets) o);
		this.id = e.id;
		this.OTResponse = e.OTResponse;
		this.Sdate = e.Sdate;
		this.SType = e.SType;
		this.Code = e.Code;
		this.ErrInfo = e.ErrInfo;
		this.iCount = e.iCount;
		this.Data = e.Data;
		this.TrainCode = e.TrainCode;
		this.TrainType = e.TrainType;
		this.SFZ = e.SFZ;
		this.ZDZ = e.ZDZ;
		this.StartCity = e.StartCity;
		this.StartTime = e.StartTime;
		this.EndCity = e.EndCity;
		this.EndTime = e.EndTime;
		this.Distance = e.Distance;
		this.CostTime = e.CostTime;
		this.OverNight = e.OverNight;
		this.PriceCode = e.PriceCode;
		this.SeatCode = e.SeatCode;
		this.YZ_YP = e.YZ_YP;
		this.RZ_YP = e.RZ_YP;
		this.RZ2_YP = e.RZ2_YP;
		this.RZ1_YP = e.RZ1_YP;
		this.YW_YP = e.YW_YP;
		this.RW_YP = e.RW_YP;
		this.GW_YP = e.GW_YP;
		this.WZ_YP = e.WZ_YP;
		this.TDZ_YP = e.TDZ_YP;
		this.SWZ_YP = e.SWZ_YP;
	}

}
