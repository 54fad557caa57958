/*
 * Holds fixed 3D points, one table per string, where each entry is a text of three comma-separated
 * values x,y,z, each carrying a Java f suffix. Six tables serve right-handed use and six
 * left-handed. Every table has 17 entries, and all twelve share the same y sequence from 8.50 down
 * to 4.78, so index i is the same y step on every string. At each index x falls from string_e
 * through string_b, string_g, string_d and string_a to string_e1. The left-handed tables flip the
 * x sign and run the other way, while z stays between 0.400 and 0.422.
 */
package com.telnovia.a3000chords.model_3d;

/**
 * Only static tables and no methods; entries are text, so a reader must split each on commas and
 * parse the parts, f suffix included.
 */
public class FretPoints {

    //Comma-separated x,y,z positions along each string, one entry per position.

    public static String[] string_e = {
            "0.158f,8.50f,0.415f",
            "0.165f,8.16f,0.410f",
            "0.175f,7.82f,0.410f",
            "0.178f,7.54f,0.410f",
            "0.187f,7.25f,0.410f",
            "0.195f,6.96f,0.410f",
            "0.202f,6.71f,0.410f",
            "0.209f,6.45f,0.410f",
            "0.210f,6.23f,0.410f",
            "0.210f,6.03f,0.405f",
            "0.215f,5.80f,0.405f",
            "0.215f,5.60f,0.400f",
            "0.222f,5.41f,0.400f",
            "0.222f,5.24f,0.400f",
            "0.222f,5.08f,0.400f",
            "0.222f,4.92f,0.400f",
            "0.222f,4.78f,0.400f"
    };

    /**
     * x grows from 0.082 to 0.132. z starts at 0.422, then holds 0.410 for indices 1 to 8, 0.405
     * for 9 and 10, and 0.400 from 11, the same steps as string_e.
     */
    public static String[] string_b = {
            "0.082f,8.50f,0.422f",
            "0.085f,8.16f,0.410f",
            "0.092f,7.82f,0.410f",
            "0.095f,7.54f,0.410f",
            "0.097f,7.25f,0.410f",
            "0.105f,6.96f,0.410f",
            "0.112f,6.71f,0.410f",
            "0.119f,6.45f,0.410f",
            "0.120f,6.23f,0.410f",
            "0.120f,6.03f,0.405f",
            "0.125f,5.80f,0.405f",
            "0.125f,5.60f,0.400f",
            "0.132f,5.41f,0.400f",
            "0.132f,5.24f,0.400f",
            "0.132f,5.08f,0.400f",
            "0.132f,4.92f,0.400f",
            "0.132f,4.78f,0.400f"
    };

    /**
     * x stays small and positive, peaking at 0.043 at indices 10 and 11 and settling at 0.042; z
     * matches string_b.
     */
    public static String[] string_g = {
            "0.010f,8.50f,0.422f",
            "0.010f,8.16f,0.410f",
            "0.016f,7.82f,0.410f",
            "0.020f,7.54f,0.410f",
            "0.022f,7.25f,0.410f",
            "0.025f,6.96f,0.410f",
            "0.032f,6.71f,0.410f",
            "0.039f,6.45f,0.410f",
            "0.040f,6.23f,0.410f",
            "0.040f,6.03f,0.405f",
            "0.043f,5.80f,0.405f",
            "0.043f,5.60f,0.400f",
            "0.042f,5.41f,0.400f",
            "0.042f,5.24f,0.400f",
            "0.042f,5.08f,0.400f",
            "0.042f,4.92f,0.400f",
            "0.042f,4.78f,0.400f"
    };

    /**
     * x is negative: −0.07 for the first two entries, −0.064 at index 2, then −0.06 for the rest;
     * z matches string_b.
     */
    public static String[] string_d = {
            "-0.07f,8.50f,0.422f",
            "-0.07f,8.16f,0.410f",
            "-0.064f,7.82f,0.410f",
            "-0.06f,7.54f,0.410f",
            "-0.06f,7.25f,0.410f",
            "-0.06f,6.96f,0.410f",
            "-0.06f,6.71f,0.410f",
            "-0.06f,6.45f,0.410f",
            "-0.06f,6.23f,0.410f",
            "-0.06f,6.03f,0.405f",
            "-0.06f,5.80f,0.405f",
            "-0.06f,5.60f,0.400f",
            "-0.06f,5.41f,0.400f",
            "-0.06f,5.24f,0.400f",
            "-0.06f,5.08f,0.400f",
            "-0.06f,4.92f,0.400f",
            "-0.06f,4.78f,0.400f"
    };

    /**
     * x steps from −0.15 to −0.16 at index 6 and to −0.17 at index 9; z matches string_b.
     */
    public static String[] string_a = {
            "-0.15f,8.50f,0.422f",
            "-0.15f,8.16f,0.410f",
            "-0.15f,7.82f,0.410f",
            "-0.15f,7.54f,0.410f",
            "-0.15f,7.25f,0.410f",
            "-0.15f,6.96f,0.410f",
            "-0.16f,6.71f,0.410f",
            "-0.16f,6.45f,0.410f",
            "-0.16f,6.23f,0.410f",
            "-0.17f,6.03f,0.405f",
            "-0.17f,5.80f,0.405f",
            "-0.17f,5.60f,0.400f",
            "-0.17f,5.41f,0.400f",
            "-0.17f,5.24f,0.400f",
            "-0.17f,5.08f,0.400f",
            "-0.17f,4.92f,0.400f",
            "-0.17f,4.78f,0.400f"
    };

    /**
     * Holds the most negative x, from −0.22 to −0.26; like string_e, its first z is 0.415 rather
     * than 0.422.
     */
    public static String[] string_e1 = {
            "-0.22f,8.50f,0.415f",
            "-0.22f,8.16f,0.410f",
            "-0.22f,7.82f,0.410f",
            "-0.23f,7.54f,0.410f",
            "-0.23f,7.25f,0.410f",
            "-0.23f,6.96f,0.410f",
            "-0.24f,6.71f,0.410f",
            "-0.24f,6.45f,0.410f",
            "-0.24f,6.23f,0.410f",
            "-0.25f,6.03f,0.405f",
            "-0.26f,5.80f,0.405f",
            "-0.26f,5.60f,0.400f",
            "-0.26f,5.41f,0.400f",
            "-0.26f,5.24f,0.400f",
            "-0.26f,5.08f,0.400f",
            "-0.26f,4.92f,0.400f",
            "-0.26f,4.78f,0.400f"
    };

    //left-handed version below.

    public static String[] string_l_e = {
            "-0.15f,8.50f,0.415f",
            "-0.16f,8.16f,0.410f",
            "-0.165f,7.82f,0.410f",
            "-0.17f,7.54f,0.410f",
            "-0.175f,7.25f,0.410f",
            "-0.18f,6.96f,0.410f",
            "-0.185f,6.71f,0.410f",
            "-0.185f,6.45f,0.410f",
            "-0.190f,6.23f,0.410f",
            "-0.195f,6.03f,0.405f",
            "-0.195f,5.80f,0.405f",
            "-0.21f,5.60f,0.400f",
            "-0.215f,5.41f,0.400f",
            "-0.215f,5.24f,0.400f",
            "-0.215f,5.08f,0.400f",
            "-0.22f,4.92f,0.400f",
            "-0.22f,4.78f,0.400f"
    };

    /**
     * Negative counterpart of string_b, with x from −0.08 to −0.12 and constant from index 8; the
     * comma after the last entry adds no element.
     */
    public static String[] string_l_b = {
            "-0.08f,8.50f,0.422f",
            "-0.08f,8.16f,0.410f",
            "-0.088f,7.82f,0.410f",
            "-0.10f,7.54f,0.410f",
            "-0.10f,7.25f,0.410f",
            "-0.10f,6.96f,0.410f",
            "-0.11f,6.71f,0.410f",
            "-0.11f,6.45f,0.410f",
            "-0.12f,6.23f,0.410f",
            "-0.12f,6.03f,0.405f",
            "-0.12f,5.80f,0.405f",
            "-0.12f,5.60f,0.400f",
            "-0.12f,5.41f,0.400f",
            "-0.12f,5.24f,0.400f",
            "-0.12f,5.08f,0.400f",
            "-0.12f,4.92f,0.400f",
            "-0.12f,4.78f,0.400f",
    };

    /**
     * x runs from −0.008 to −0.025, constant from index 6; unlike string_g, z keeps 0.410 at index
     * 9 and drops to 0.405 only at index 10.
     */
    public static String[] string_l_g = {
            "-0.008f,8.50f,0.422f",
            "-0.008f,8.16f,0.410f",
            "-0.008f,7.82f,0.410f",
            "-0.013f,7.54f,0.410f",
            "-0.017f,7.25f,0.410f",
            "-0.022f,6.96f,0.410f",
            "-0.025f,6.71f,0.410f",
            "-0.025f,6.45f,0.410f",
            "-0.025f,6.23f,0.410f",
            "-0.025f,6.03f,0.410f",
            "-0.025f,5.80f,0.405f",
            "-0.025f,5.60f,0.400f",
            "-0.025f,5.41f,0.400f",
            "-0.025f,5.24f,0.400f",
            "-0.025f,5.08f,0.400f",
            "-0.025f,4.92f,0.400f",
            "-0.025f,4.78f,0.400f",
    };

    /**
     * Every entry has x 0.075, so only y and z vary; z matches string_b.
     */
    public static String[] string_l_d = {
            "0.075f,8.50f,0.422f",
            "0.075f,8.16f,0.410f",
            "0.075f,7.82f,0.410f",
            "0.075f,7.54f,0.410f",
            "0.075f,7.25f,0.410f",
            "0.075f,6.96f,0.410f",
            "0.075f,6.71f,0.410f",
            "0.075f,6.45f,0.410f",
            "0.075f,6.23f,0.410f",
            "0.075f,6.03f,0.405f",
            "0.075f,5.80f,0.405f",
            "0.075f,5.60f,0.400f",
            "0.075f,5.41f,0.400f",
            "0.075f,5.24f,0.400f",
            "0.075f,5.08f,0.400f",
            "0.075f,4.92f,0.400f",
            "0.075f,4.78f,0.400f",
    };

    /**
     * Positive counterpart of string_a, with x from 0.154 to 0.17 and constant from index 12.
     */
    public static String[] string_l_a = {
            "0.154f,8.50f,0.422f",
            "0.154f,8.16f,0.410f",
            "0.154f,7.82f,0.410f",
            "0.154f,7.54f,0.410f",
            "0.157f,7.25f,0.410f",
            "0.157f,6.96f,0.410f",
            "0.157f,6.71f,0.410f",
            "0.158f,6.45f,0.410f",
            "0.158f,6.23f,0.410f",
            "0.158f,6.03f,0.405f",
            "0.164f,5.80f,0.405f",
            "0.168f,5.60f,0.400f",
            "0.17f,5.41f,0.400f",
            "0.17f,5.24f,0.400f",
            "0.17f,5.08f,0.400f",
            "0.17f,4.92f,0.400f",
            "0.17f,4.78f,0.400f",
    };

    /**
     * Holds the most positive x, from 0.226 to 0.27, starting z at 0.415 like string_e1.
     */
    public static String[] string_l_e1 = {
            "0.226f,8.50f,0.415f",
            "0.226f,8.16f,0.410f",
            "0.229f,7.82f,0.410f",
            "0.24f,7.54f,0.410f",
            "0.24f,7.25f,0.410f",
            "0.24f,6.96f,0.410f",
            "0.24f,6.71f,0.410f",
            "0.25f,6.45f,0.410f",
            "0.255f,6.23f,0.410f",
            "0.255f,6.03f,0.405f",
            "0.26f,5.80f,0.405f",
            "0.26f,5.60f,0.400f",
            "0.26f,5.41f,0.400f",
            "0.27f,5.24f,0.400f",
            "0.27f,5.08f,0.400f",
            "0.27f,4.92f,0.400f",
            "0.27f,4.78f,0.400f",
    };
}
