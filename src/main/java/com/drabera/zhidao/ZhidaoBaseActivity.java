/*
 * Subclass of UserFragment that declares no members of its own.
 */
package com.drabera.zhidao;

public class ZhidaoBaseActivity extends UserFragment {

}
