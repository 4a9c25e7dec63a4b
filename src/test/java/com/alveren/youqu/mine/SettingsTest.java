package com.alveren.youqu.mine;

import com.alveren.youqu.AppTest;

/** Jobs 55–56 (issue 18): settings, privacy/black list, about; help and feedback. */
public class SettingsTest extends AppTest {
}
