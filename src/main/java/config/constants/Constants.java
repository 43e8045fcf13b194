/*
 * Declares one shared int constant with the value zero.
 */
package config.constants;

public interface Constants {
    int DEFAULT_VALUE = 0;
}
