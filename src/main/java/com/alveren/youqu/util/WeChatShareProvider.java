package com.alveren.youqu.util;

import androidx.core.content.FileProvider;

/**
 * 独立的 FileProvider。
 */
public class WeChatShareProvider extends FileProvider {
}
