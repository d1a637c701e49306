package com.lantavel.uem.merchant.bean;

/**
 * An event row of the dashboard (dashboard.php "events"): the same keys as a reward row.
 */
public class DashboardEventBean extends DashboardRewardBean {
}
