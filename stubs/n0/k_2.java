package n0;

/**
 * Stand-in for a Firebase Remote Config value (not served), with the decompiled names its callers
 * use: a boolean, b long, c double, d string. a, b and c throw IllegalArgumentException on text
 * that is no such value.
 */
public class k_2 {
    private final String value;

    public k_2(String value) {
        this.value = value;
    }

    public boolean a() {
        switch (value.toLowerCase()) {
            case "true": case "1": case "yes": case "on":
                return true;
            case "false": case "0": case "no": case "off": case "":
                return false;
            default:
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
        }
    }

    public long b() {
        return Long.parseLong(value.trim());
    }

    public double c() {
        return Double.parseDouble(value.trim());
    }

    public String d() {
        return value;
    }
}
