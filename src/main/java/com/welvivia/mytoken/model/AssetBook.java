package com.welvivia.mytoken.model;

/**
 * A book of asset records, as the asset config lists it.
 */
public class AssetBook extends AssetsConfigBean.Book {
}
