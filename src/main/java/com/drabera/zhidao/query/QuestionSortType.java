/*
 * Sort orders for question lists, sent by their names as Type.
 */
package com.drabera.zhidao.query;

public enum QuestionSortType {
	New,Adopt,Reward,Hot
}
