/*
 * Settings action carrying only its id; two instances are equal exactly when their ids match, and
 * the id itself serves as the hash.
 */
package app.home;

public final class SimpleSettingsActionModel implements SettingsActionModel {
    public final int id;

    public SimpleSettingsActionModel(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        // Any other object, including null, fails the instanceof test.
        if (this != obj) {
            return (obj instanceof SimpleSettingsActionModel) && this.id == ((SimpleSettingsActionModel) obj).id;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id;
    }

    @Override
    public String toString() {
        return new StringBuilder("SimpleSettingsActionModel(id=").append(this.id).append(')').toString();
    }
}
