/*
 * Opens the main screen, registers a user through the helpers, and checks that a uid came back.
 */
package com.alveren.youqu;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SmokeTest extends AppTest {
    @Test
    public void mainOpensAndUserLogsIn() {
        open(MainActivity.class);
        String uid = newUser("13900000001");
        assertFalse(uid.isEmpty());
    }
}
