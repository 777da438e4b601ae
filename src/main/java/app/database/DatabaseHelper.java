/*
 * Declares a closeable database helper that names its database, switches write-ahead logging and
 * hands out a writable SupportDatabase; a Factory builds it from a Configuration.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;

public interface DatabaseHelper
        extends Closeable {
    @Nullable
    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    SupportDatabase getWritableDatabase();

    @Override
    void close();

    interface Factory {
        DatabaseHelper create(@NonNull DatabaseHelper.Configuration configuration);
    }

    /**
     * Bundles what a Factory needs: the context, a nullable database name, the Callback and the
     * no-backup directory choice.
     */
    class Configuration {
        @NonNull
        public final Context context;

        @Nullable
        public final String name;

        @NonNull
        public final Callback callback;

        public final boolean useNoBackupDirectory;

        public Configuration(@NonNull Context context, @Nullable String name, @NonNull Callback callback,
                      boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.useNoBackupDirectory = useNoBackupDirectory;
        }
    }

    /**
     * Carries the schema version; onUpgrade receives the old and new version numbers.
     */
    abstract class Callback {
        public final int version;

        public abstract void onUpgrade(SupportDatabase db, int oldVersion, int newVersion);

        public Callback(int version) {
            this.version = version;
        }

        /**
         * Skips ":memory:" in any letter case and blank paths, and drops any exception thrown
         * while deleting.
         */
        public final void deleteDatabase(@NonNull String databaseFilePath) {
            if (!databaseFilePath.equalsIgnoreCase(":memory:") && databaseFilePath.trim().length() != 0) {
                try {
                    SQLiteDatabase.deleteDatabase(new File(databaseFilePath));
                } catch (Exception e) {
                }
            }
        }
    }
}
