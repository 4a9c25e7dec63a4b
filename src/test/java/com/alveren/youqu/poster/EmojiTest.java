package com.alveren.youqu.poster;

import com.alveren.youqu.AppTest;

/** Emoji jobs 47–48 (issue 16): being written. */
public class EmojiTest extends AppTest {
}
