package app.database;

/**
 * The database a DatabaseHelper opens.
 */
public interface SupportDatabase {
}
