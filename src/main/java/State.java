import java.io.Serializable;

public class State implements Serializable {
    /**
     * The fixed serialVersionUID lets an earlier prefs file load after compatible edits to this
     * class.
     */
    static final long serialVersionUID = 2987963093086842668L;
    // This object holds the persisted registration details.

    private String crackers;
    private String firstName;
    private String lastName;
    private String code = ""; // code must be set to blank string
    // the isRegistered method uses this to evaluate itself

    public State() {
        firstName = "";
        lastName = "";
        crackers = "\r\r\r\r"+
                    "TO THE HACKERS AND CRACKERS: "+
                    " \r"+
                    "It probably will not be very hard to crack my program."+
                    "While you're at it, see if you can find any Easter eggs."+
                    "\r\r\r\r";
    }

    public void setFirst (String s) {
        firstName = s;
    }
    public void setLast (String s) {
        lastName = s;
    }
    public void setCode (String s) {
        code = s;
    }
    public String getFirst () {
        return firstName;
    }
    public String getLast () {
        return lastName;
    }

    public boolean isRegistered () {
        boolean out = false;
        // This check also guarantees charAt(0) below has a character to read.
        if (firstName.length() == 0 || lastName.length() == 0 || code.length() == 0) {
            return out;
        }
        // the keys are generated in a way illustrated below:
        // last name is forced to at least 5 letters, adding "q" to the end if necessary
        // then it is cut down to its first 4 letters
        String ev = lastName;
        // Example: last name "Li" becomes "Liqqq", then "Liqq". With first name "Jo" the result is
        // "JLiqq".
        while (ev.length ()<5) {
            ev += "q";
        }
        ev = ev.substring (0,4);
        // add the first letter of the first name
        ev = firstName.charAt (0) + ev;

        // verify that the generated key matches the given key.
        // 1) make a value which is the same each time BUT different for every name
        //      the name is read as a base 36 number (0-9, A-Z)
        // 2) make a value which is the input key, read as a base 17 number
        // 3) run some computations on #1 and #2 to see if they're equal
        long leftHand = toBaseTen (code, 17);
        // Five base-36 digits stay under 36^5 (about 60 million), so the product fits easily in a
        // long.
        long rightHand = toBaseTen (ev, 36) * 9334477L;
        out = (leftHand == rightHand);
        return out;
    }

    private String baseConverter (String number, int ob, int nb) {
        // ob = original base, nb = new base
        String list = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        long dec = toBaseTen (number, ob);
        number = "";
        int magnitude = (int) Math.floor (Math.log(dec) / Math.log(nb));
        int amount;

        for (int i = magnitude; i >= 0; i--) {
            amount = (int) Math.floor (dec / (Math.pow (nb, i)));
            number += list.charAt (amount);
            dec -= amount * (Math.pow (nb, i));
        }
        return number;
    }

    /**
     * Example: "1A" in base 17 is 1*17+10 = 27. Characters outside 0-9 and A-Z count as -1. Digits
     * above the base still count at full value, so "Z" is 35 even in base 17. Math.pow works in
     * double, so very long inputs lose precision.
     */
    private long toBaseTen (String number, int ob) {
        number = number.toUpperCase();
        String list = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        long dec = 0;
        for (int i=0;i<number.length();i++) {
            dec += (long) (list.indexOf(number.charAt (i)) * Math.pow (ob, number.length()-i-1));
        }
        return dec;
    }


}
