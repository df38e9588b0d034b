package common;

/**
 * The configuration object that AppUtils exposes as both {@code Companion} and {@code config}.
 * Its callers only take the reference; it carries no state of its own.
 */
public final class AppConfig {
}
