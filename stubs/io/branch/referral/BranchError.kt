// Stand-in for Branch's BranchError (Branch is a deep-link service that can't be reached here).
// The stand-in Branch always reports a session opened without a link, so none is ever made.
package io.branch.referral

class BranchError private constructor()
