package app.work;

/**
 * One input of an update, kept in the insertion-ordered set of an app.events.InputRegistry and
 * compared by identity.
 */
public final class UpdateInput {
}
