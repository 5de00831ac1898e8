package okaa.com.baselibrary.httpcore.db;

/**
 * The local database that responses read and write through ISqlite; BaseResponse keeps nothing
 * there.
 */
public class DBHelper {
}
