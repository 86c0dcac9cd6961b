/*
 * Immutable name/value pair for one HTTP header, built by CurlRequest and printed by the curl
 * logger; equality and hashing compare both fields and allow null in either.
 */
package app.curl;

/**
 * Simplest way to represent an HTTP header item.
 */
public class HttpHeader {
    public final String name;
    public final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HttpHeader.class != o.getClass()) return false;

        HttpHeader that = (HttpHeader) o;

        // Null-safe comparison: two nulls are equal, a null and a non-null differ, and names
        // compare case-sensitively.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination in which a null field contributes 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
