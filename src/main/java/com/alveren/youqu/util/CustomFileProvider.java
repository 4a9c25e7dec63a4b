/*
 * Subclasses FileProvider without changes, inheriting all its behaviour.
 */
package com.alveren.youqu.util;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}
