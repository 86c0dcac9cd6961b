/*
 * Carries a query callback in a type that implements the database interface.
 */
package app.tasks;

import sqlite.SqlDatabase;

public final class QueryDelegate implements SqlDatabase {

    public QueryDatabase.QueryCallback delegate;
}
