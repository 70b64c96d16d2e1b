/*
 * An empty final class with no members or behavior.
 */
package com.drabera.weibo.subview;

public final class Placeholder
{
}
