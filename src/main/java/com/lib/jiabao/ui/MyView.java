package com.lib.jiabao.ui;

/**
 * An empty class with no fields or methods.
 */
public class MyView {
}
