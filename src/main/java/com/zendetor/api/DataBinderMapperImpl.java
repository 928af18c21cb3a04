// Data-binding mapper of com.zendetor.api: the package binds no layouts, as base's mapper answers.
package com.zendetor.api;

public class DataBinderMapperImpl extends com.zendetor.base.DataBinderMapperImpl {
}
