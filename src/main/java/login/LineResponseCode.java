/*
 * Outcome of a LINE login; the tests build CANCEL and SUCCESS results.
 */
package login;

public enum LineResponseCode {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
