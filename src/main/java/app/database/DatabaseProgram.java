package app.database;

/**
 * What a DatabaseOpener receives through setFactory.
 */
public interface DatabaseProgram {
}
