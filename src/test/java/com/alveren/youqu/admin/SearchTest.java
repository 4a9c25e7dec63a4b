package com.alveren.youqu.admin;

import com.alveren.youqu.AppTest;

/** Search jobs 67–68 (issue 20). Phones 1398000xxxx. Work in progress. */
public class SearchTest extends AppTest {
}
