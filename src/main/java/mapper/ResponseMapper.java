/*
 * Single-method conversion contract from response data of type T to a result of type R.
 */
package mapper;

/**
 * Turns the text of a response into the caller's result.
 */
public interface ResponseMapper<T, R> {

    R map(T data);
}
