/*
 * Empty FileProvider subclass; all behaviour comes from the androidx FileProvider.
 */
package com.lib.jiabao.util;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {}
