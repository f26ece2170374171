/*
 * Empty public class with no fields or methods.
 */
package mon.immeuble;

public class Test {
}
