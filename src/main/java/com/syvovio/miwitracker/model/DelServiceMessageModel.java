package com.syvovio.miwitracker.model;

/**
 * Deletes operation (service) messages; the same request as ExceptionRequestModel.
 */
public class DelServiceMessageModel extends ExceptionRequestModel {
}
