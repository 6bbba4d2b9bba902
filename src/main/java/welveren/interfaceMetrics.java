package welveren;

/**
 * Interface fields are implicitly public static final, so any implementing class can use these tag
 * strings unqualified.
 */
public interface interfaceMetrics {
        final String QUALITATIVE = "qualitative"; //quality rating
        final String FORMULA = "formula"; //formula can be entered
        final String INTEGER = "integer"; //input an integer only
        final String REAL = "real"; //input a real (floating) only
        final String STRING = "string"; //input a string only
        final String BOOLEAN = "boolean"; //input a boolean
        final String FUNCTION = "function"; //evaluates into a function
        final String TUPLA = "tupla"; //evaluates into a tupla
        final String SET = "set"; //evaluates into a set: a elem 0 or more times
        final String DOMAIN = "domain";
}
