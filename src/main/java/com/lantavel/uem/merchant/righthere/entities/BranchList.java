package com.lantavel.uem.merchant.righthere.entities;

/**
 * The answer of webview_getBranches.php: a status and the merchant's branches, under the same keys
 * as in AboutMerchant.
 */
public class BranchList extends AboutMerchant {
}
