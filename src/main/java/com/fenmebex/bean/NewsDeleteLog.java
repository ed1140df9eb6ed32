package com.fenmebex.bean;

/**
 * The service's answer to a delete request; its stat is "ok" when the article was taken off.
 */
public class NewsDeleteLog extends RequestStatement {

}
