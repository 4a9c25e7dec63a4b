package com.alveren.youqu.admin;

import com.alveren.youqu.AppTest;

/** Admin review jobs 62–66 (issue 20). Phones 1398000xxxx. Work in progress. */
public class AdminTest extends AppTest {
}
