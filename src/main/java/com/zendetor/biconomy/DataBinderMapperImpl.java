// Data-binding mapper of com.zendetor.biconomy: the package binds no layouts, as base's mapper answers.
package com.zendetor.biconomy;

public class DataBinderMapperImpl extends com.zendetor.base.DataBinderMapperImpl {
}
