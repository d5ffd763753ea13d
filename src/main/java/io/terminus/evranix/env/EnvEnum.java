/*
 * The two selectable environments. EnvManager saves the chosen name as a string, so renaming a
 * constant breaks the lookup of an already saved choice.
 */
package io.terminus.evranix.env;

public enum EnvEnum {
    Test, Release
}
