/*
 * Immutable value that wraps a single int code. Two instances are equal and hash alike exactly
 * when their codes match, and toString prints the code under the label PhoneCode.
 */
package userdata;

import org.jetbrains.annotations.NotNull;


public final class LoginCredentials {
    public final int code;

    public LoginCredentials(int i) {
        this.code = i;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginCredentials)) {
            return false;
        }
        return this.code == ((LoginCredentials) obj).code;
    }

    @Override
    @NotNull
    public String toString() {
        return "PhoneCode(code=" + this.code + ")";
    }
}
