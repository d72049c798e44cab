package com.bridetra.booking.model;

/**
 * @ingroup Model
 * @defgroup BookInfoModel 预约信息
 * @{
 */
public class BookInfoModel {
}
