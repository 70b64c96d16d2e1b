package com.drabera.zhidao.model;

/**
 * A Profile with no added state. BaseItem.getOwner creates one when no owner is stored.
 */
public final class Account extends Profile {

}
