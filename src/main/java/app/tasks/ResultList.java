/*
 * Holds a list of items in a type that implements the program interface.
 */
package app.tasks;

import java.util.List;

import sqlite.SqlProgram;

public final class ResultList implements SqlProgram {

    public List<Object> items;
}
