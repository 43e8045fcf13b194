/*
 * Holds a referrals repository, exposed as a public read-only property.
 */
package app.referrals

import modules2.ReferralsRepository

class ReferralsHolder(val referralsRepository: ReferralsRepository)
