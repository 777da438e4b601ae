/*
 * Declares an opener that reports a name and takes a DatabaseProgram through setFactory.
 */
package app.database;

public interface DatabaseOpener
{
    void setFactory(DatabaseProgram program);
    String getName();
}
