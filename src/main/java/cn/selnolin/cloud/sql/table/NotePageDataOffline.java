package cn.selnolin.cloud.sql.table;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A pen point written offline (stored in the pen), with the same columns as notepagedataupdate,
 * kept in the separate table "notepagedataoffline".
 */
@DatabaseTable(tableName = "notepagedataoffline")
public class NotePageDataOffline extends NotePageDataUpdate {
}
