/*
 * Empty abstract base with no members or behavior of its own.
 */
package com.drabera.mobile.android.frameworks.service;

public abstract class ServiceBase {
}
