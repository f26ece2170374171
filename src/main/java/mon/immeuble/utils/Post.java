package mon.immeuble.utils;

/**
 * One entry of the banner answer; no fields are read yet.
 */
public class Post {
}
