/*
 * Opens the cqjt SQLite database shipped in the app's assets, at version 12.
 */
package com.dranoro.mavs.app.cqjt.helpers;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class LocalDatabaseHelper extends SQLiteAssetHelper{
    private static final String DATABASE_NAME = "cqjt";
    private static final int DATABASE_VERSION = 12;
    
    public LocalDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // An older installed copy is replaced by the bundled one on upgrade rather than migrated.
        setForcedUpgradeVersion(DATABASE_VERSION);
    }
}
