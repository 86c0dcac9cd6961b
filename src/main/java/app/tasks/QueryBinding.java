/*
 * Groups a query callback, a name and a list of items as a statement.
 */
package app.tasks;

import java.util.List;

import sqlite.SqlStatement;

public final class QueryBinding implements SqlStatement {

    public QueryDatabase.QueryCallback delegate;
    public String name;
    public List<Object> items;
}
