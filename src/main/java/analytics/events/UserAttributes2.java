/*
 * A mutable value holder for a user's id, email, opt-in flag, phone and name, all stored as
 * strings. Equality and hashing cover all five fields and treat null fields as equal to each
 * other.
 */
package analytics.events;

public final class UserAttributes2
{
    public String userId;
    public String email;
    public String optedIn;
    public String phone;
    public String name;

    /**
     * Starts email as an empty string and optedIn as the text "false", while userId, phone and
     * name stay null.
     */
    public UserAttributes2() {
        email = "";
        optedIn = "false";
    }

    /**
     * Requires the exact same class and compares each field null-safely, so two nulls match but
     * null never matches "".
     */
    @Override public final boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;

        UserAttributes2 that = ( UserAttributes2 ) o;

        if ( userId != null ? !userId.equals( that.userId ) : that.userId != null ) return false;
        if ( email != null ? !email.equals( that.email ) : that.email != null ) return false;
        if ( optedIn != null ? !optedIn.equals( that.optedIn ) : that.optedIn != null ) return false;
        if ( phone != null ? !phone.equals( that.phone ) : that.phone != null ) return false;
        return name != null ? name.equals( that.name ) : that.name == null;
    }

    /**
     * Uses the usual 31-multiplier chain over the same five fields that equals uses, with 0 for
     * null, so equal objects hash alike.
     */
    @Override public final int hashCode() {
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (optedIn != null ? optedIn.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    /**
     * The int is ignored and every field stays null. Such an object therefore differs under equals
     * from one made with the no-argument constructor.
     */
    public UserAttributes2( int i ) {}
}
