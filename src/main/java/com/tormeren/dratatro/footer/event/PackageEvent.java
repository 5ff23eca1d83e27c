/*
 * Event naming a package and an int action code. Equality and hash code cover both fields, with
 * the name compared by String equals and a null name equal only to another null name.
 */
package com.tormeren.dratatro.footer.event;

public class PackageEvent {
    public String packageName;
    public int action;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PackageEvent)) return false;
        final PackageEvent other = (PackageEvent) o;
        final Object this$packageName = this.packageName;
        final Object other$packageName = other.packageName;
        if (this$packageName == null ? other$packageName != null : !this$packageName.equals(other$packageName))
            return false;
        if (this.action != other.action) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $packageName = this.packageName;
        result = result * PRIME + ($packageName == null ? 43 : $packageName.hashCode());
        // The action is added raw. For a null name and action 2: 1*59+43 = 102, then 102*59+2 =
        // 6020.
        result = result * PRIME + this.action;
        return result;
    }

    @Override
    public String toString() {
        return "PackageEvent(packageName=" + this.packageName + ", action=" + this.action + ")";
    }

    /**
     * Leaves packageName null and action 0.
     */
    public PackageEvent() {
    }

    public PackageEvent(String packageName, int action) {
        this.packageName = packageName;
        this.action = action;
    }
}
