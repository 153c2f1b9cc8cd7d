/*
 * Generic envelope. code is a string, so it is compared as text rather than as a number.
 */
package app.net;

/** The envelope of every backend answer: code "200" means success. */
public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;
}
