/*
 * An enum of two subjects, Zaltalin and MINE, with no fields or behaviour.
 */
package app.content

/** What a share, unlock or tab request is about. */
enum class ContentType {
    Zaltalin,
    MINE,
}
